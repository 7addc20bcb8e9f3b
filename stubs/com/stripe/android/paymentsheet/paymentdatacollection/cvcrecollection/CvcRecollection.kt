// Stand-in for the payment SDK's CVC recollection data and launcher.
package com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection

class CvcRecollectionData

class CvcRecollectionLauncher
