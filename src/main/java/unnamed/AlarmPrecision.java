/*
 * Three alarm precision choices; declaration order fixes their ordinals as 0, 1 and 2.
 */
package unnamed;

public enum AlarmPrecision {
    EXACT,
    INEXACT,
    AUTOMATIC
}
