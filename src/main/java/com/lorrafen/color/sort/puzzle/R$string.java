/*
 * Empty holder class for string resource identifiers, with no members.
 */
package com.lorrafen.color.sort.puzzle;

public final class R$string {
}
