// Stand-in for the maker's module permission listener (not served by any registry): told when the permission is granted.
package lib.app.lightingtools.permission;

public interface LightingPermissionListener {
    void onSuccess();
}
