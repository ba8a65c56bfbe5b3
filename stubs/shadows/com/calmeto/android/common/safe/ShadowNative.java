package com.calmeto.android.common.safe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the native library yeepaysdk behind {@link Native} (the safe keyboard's memory),
 * for the Robolectric host. Keys typed on the pad are kept in this process: addInput/delInput edit
 * the current entry, savePwd files it under a tag, finish() gives the filed entries joined by "|"
 * in tag order, compare answers 0 when two filed entries are equal. The real library encrypts what
 * it files; this host keeps it in memory only for the run.
 */
@Implements(Native.class)
public class ShadowNative {
    private static final StringBuilder input = new StringBuilder();
    private static final TreeMap<Integer, String> saved = new TreeMap<Integer, String>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init() {
        input.setLength(0);
    }

    @Implementation
    protected static int[] getRandomNumbers(int count) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }

    @Implementation
    protected static void release() {
        input.setLength(0);
        saved.clear();
    }

    @Implementation
    protected static void addInput(String key, int keyType) {
        input.append(key);
    }

    @Implementation
    protected static void delInput() {
        if (input.length() > 0) {
            input.setLength(input.length() - 1);
        }
    }

    @Implementation
    protected static void savePwd(int saveTag, String cipherClass) {
        saved.put(saveTag, input.toString());
        input.setLength(0);
    }

    @Implementation
    protected static int getPasswordLength(int saveTag) {
        String value = saved.get(saveTag);
        return value != null ? value.length() : input.length();
    }

    @Implementation
    protected static String finish() {
        StringBuilder joined = new StringBuilder();
        for (String value : saved.values()) {
            if (joined.length() > 0) {
                joined.append('|');
            }
            joined.append(value);
        }
        return joined.toString();
    }

    @Implementation
    protected static int compare(int first, int second) {
        String a = saved.get(first);
        return a != null && a.equals(saved.get(second)) ? 0 : 1;
    }
}
