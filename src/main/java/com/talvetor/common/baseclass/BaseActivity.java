package com.talvetor.common.baseclass;

/** The screens' base activity. */
public class BaseActivity extends BaseActionBarActivity {
}
