// Stand-in for the maker's module permission listener (not served by any registry): told when the permission is granted.
package lib.app.expression.permission;

public interface ExpressionPermissionListener {
    void onSuccess();
}
