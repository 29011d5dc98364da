/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.melridor.facex.activity;

class EmptyHolder {
}
