package com.ralnenix.libs;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library Mixed behind {@link Combination}, for the Robolectric host: no
 * muxing. init keeps the paths (output first, source video second, audio third, as the callers hand
 * them) and answers a handle; avCombination copies the audio to the output, reports 100% and answers
 * 0 (or -1 when the copy fails); stop and destroy forget the job.
 */
@Implements(Combination.class)
public class ShadowCombination {
    // No static initializers: the package is instrumented, which takes over a class's static block.
    private static Map<Long, String[]> jobs;
    private static long lastHandle;

    private static synchronized Map<Long, String[]> jobs() {
        if (jobs == null) {
            jobs = new HashMap<Long, String[]>();
        }
        return jobs;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long init(String output, String video, String audio, int a, int b, int c, Context d) {
        synchronized (ShadowCombination.class) {
            long handle = ++lastHandle;
            jobs().put(handle, new String[] {output, video, audio});
            return handle;
        }
    }

    @Implementation
    protected int avCombination(long handle, OnCombinationListener listener) {
        String[] job;
        synchronized (ShadowCombination.class) {
            job = jobs().get(handle);
        }
        if (job == null) {
            return -1;
        }
        try {
            FileInputStream in = new FileInputStream(job[2]);
            FileOutputStream out = new FileOutputStream(job[0]);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            return -1;
        }
        if (listener != null) {
            listener.onUpdateProcess(100, 100);
        }
        return 0;
    }

    @Implementation
    protected int stop(long handle) {
        synchronized (ShadowCombination.class) {
            jobs().remove(handle);
        }
        return 0;
    }

    @Implementation
    protected int destroy(long handle) {
        return stop(handle);
    }
}
