package com.gs.android.weblib;

/**
 * The customer-service (help centre) page: a full web page like the agreement one, with the same
 * JS bridge handing the page the user's SDK info.
 */
public class CustomerServiceActivity extends AgreementFullActivity {
}
