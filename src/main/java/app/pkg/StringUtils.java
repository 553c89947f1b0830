package app.pkg;

import java.util.regex.Pattern;

public class StringUtils {
    // The compiled pattern is not kept.
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isNullOrBlank(String str) {
        // Null, empty, and whitespace-only strings all count as blank.
        return str == null || str.trim().isEmpty();
    }
}
