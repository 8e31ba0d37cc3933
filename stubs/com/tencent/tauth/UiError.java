// Stand-in for the QQ open SDK (an outside service, not served): the error its listener receives.
package com.tencent.tauth;

public class UiError {
}
