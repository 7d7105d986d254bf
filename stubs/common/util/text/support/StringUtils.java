// Stands in for the shrinker's outlined string-concatenation helper used by i.a.handler.HandlerContext.
package common.util.text.support;

public final class StringUtils {
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
