/*
 * Three load phases whose ordinals follow declaration order, Initial first.
 */
package unnamed;

public enum LoadPhase {
    Initial,
    Main,
    Final;
}
