/*
 * Empty holder class for mipmap resource identifiers, with no members.
 */
package com.lorrafen.color.sort.puzzle;

public final class R$mipmap {
}
