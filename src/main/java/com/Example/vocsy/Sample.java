/*
 * Declares an activity subclass of BaseActivity that adds nothing of its own.
 */
package com.Example.vocsy;

import base.BaseActivity;

public class Sample extends BaseActivity {

}
