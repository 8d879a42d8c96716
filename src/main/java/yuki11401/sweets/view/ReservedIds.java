/*
 * Declares an empty final class that has no members.
 */
package yuki11401.sweets.view;

public final class ReservedIds {
}
