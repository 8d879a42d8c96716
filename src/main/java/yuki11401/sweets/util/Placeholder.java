/*
 * Declares an empty final class with no members of its own.
 */
package yuki11401.sweets.util;

public final class Placeholder {
}
