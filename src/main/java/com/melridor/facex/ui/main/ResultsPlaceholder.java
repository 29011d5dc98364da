/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.melridor.facex.ui.main;

class ResultsPlaceholder {
}
