/*
 * Declares no methods; implementing it only tags a type.
 */
package app.renmevan.views;

public interface MarkerInterface {
    // 标记接口
}
