package com.talvetor.common.baseclass;

/** Base activity of the report lookup and real-name screens. */
public class SherlockBaseActivity extends BaseActionBarActivity {
}
