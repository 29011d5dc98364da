/*
 * Empty subclass of the AndroidX FileProvider, giving the app's provider its own class name.
 */
package com.melridor.facex.provider;

public class FileProvider extends androidx.core.content.FileProvider {
}
