package per.goweii.anypermission;

/**
 * Small replacement for AnyPermission's result callback (not served by any registry here).
 */
public interface RequestListener {

    void onSuccess();

    void onFailed();
}
