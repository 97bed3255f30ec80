// Stand-in for the xtom framework's FileNameGenerator: unique, time-ordered file names.
package xtom.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileNameGenerator {
    private static final AtomicInteger counter = new AtomicInteger();

    public static String generate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + "_" + counter.incrementAndGet();
    }

    public static String generateFileName() {
        return generate();
    }
}
