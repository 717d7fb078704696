/*
 * Sealed screen set, so a when over it stays exhaustive.
 */
package com.dorlavo.talrevan

/** Top-level screens. */
sealed interface Destination {
    data object Splash : Destination
    data object Catalog : Destination
}
