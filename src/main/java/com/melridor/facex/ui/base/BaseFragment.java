/*
 * A Fragment base class whose onReady hook does nothing until a subclass overrides it.
 */
package com.melridor.facex.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public void onReady() {

    }
}
