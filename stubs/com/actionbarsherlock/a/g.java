// Stand-in for ActionBarSherlock's obfuscated fragment base (com.actionbarsherlock.a.g).
package com.actionbarsherlock.a;

import com.actionbarsherlock.app.SherlockFragment;

public class g extends SherlockFragment {
}
