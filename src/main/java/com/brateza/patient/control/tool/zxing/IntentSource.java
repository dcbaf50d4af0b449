package com.brateza.patient.control.tool.zxing;

/**
 * The source of the Intent which started the application.
 */
enum IntentSource {
	/** Intent started from within this application. */
	NATIVE_APP_INTENT,

	/** Intent started from a product search link. */
	PRODUCT_SEARCH_LINK,

	/** Intent started from a ZXing link. */
	ZXING_LINK,

	/** Intent that we do not explicitly handle, but can handle generically. */
	NONE
}
