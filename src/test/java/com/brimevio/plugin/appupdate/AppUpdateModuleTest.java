/*
 * Checks how AppUpdateModule turns a params object into an update through the UpdateAppUtils
 * class, which logs the settings under the tag UpdateAppUtils and downloads on the common
 * ForkJoinPool; the tests assert on those log lines.
 */
package com.brimevio.plugin.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<ShadowLog.LogItem> update(JSONObject params) {
        new AppUpdateModule().update(params);
        // The download runs on the common pool, so without this wait the Saved line may not be
        // logged yet; if the 30 seconds run out, nothing reports it.
        ForkJoinPool.commonPool().awaitQuiescence(30, TimeUnit.SECONDS);
        return ShadowLog.getLogsForTag("UpdateAppUtils");
    }

    @Test
    public void updateDownloadsTheApkWithTheGivenFlags() throws Exception {
        File apk = folder.newFile("app.apk");
        byte[] bytes = new byte[20000];
        // Seed 1 gives the same bytes on each run, and comparing them with the saved file shows
        // that the whole stream was copied.
        new Random(1).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        JSONObject params = new JSONObject();
        params.put("url", apk.toURI().toString());
        params.put("isForce", true);
        params.put("isAlwaysShowDownLoadDialog", true);

        List<ShadowLog.LogItem> logs = update(params);
        // Only url, isForce and isAlwaysShowDownLoadDialog were set, so the title, the empty
        // content, the other false flags and uiType PLENTIFUL are values that the module fills in.
        assertEquals("Update \"发现新版本\" (): force=true, thisTimeShow=false, alwaysShow=false, "
                + "alwaysShowDownLoadDialog=true, uiType=PLENTIFUL", logs.get(0).msg);
        Matcher saved = Pattern.compile("Saved (.+) \\(20000 bytes\\)").matcher(logs.get(1).msg);
        assertTrue(logs.get(1).msg, saved.matches());
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(saved.group(1))));
    }

    @Test
    public void updateWithoutUrlDoesNothing() {
        JSONObject params = new JSONObject();
        params.put("title", "New version");
        // UpdateAppUtils.update() logs before it downloads, so an empty log shows that the module
        // never called it when no url was given.
        assertTrue(update(params).isEmpty());
    }
}
