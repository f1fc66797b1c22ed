package android.support.annotation;

/**
 * Holds the key that {@code _u6dfu6e1u6e3u6e4u6e5.ۥۧۤۡ()} XORs with 0x155.
 */
public class _u6e1u6e6u6e2u6e6 {
    public static int _۟ۡۨۦۣ = 116;
}
