package com.talvetor.common.baseclass;

/** Base activity of the report-type screen. */
public class SimpleBaseActivity extends BaseActionBarActivity {
}
