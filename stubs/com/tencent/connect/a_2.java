// Stand-in for the QQ open SDK, obfuscated form (an outside service, not served): only a field type in this code.
package com.tencent.connect;

public class a_2 {
}
