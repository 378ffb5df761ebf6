/*
 * Base class with four empty click hooks, one per right button, so subclasses override just those
 * they use.
 */
package com.common.view.toolbar;

import android.view.View;

public abstract class MainTopBarCallback
{
    public void onRightClicked(View v)
    {

    }

    public void onRightClicked1(View v)
    {

    }

    public void onRightClicked2(View v)
    {

    }

    public void onRightClicked3(View v)
    {

    }

}
