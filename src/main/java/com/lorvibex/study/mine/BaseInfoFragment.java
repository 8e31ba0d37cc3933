/*
 * Builds the basic-info form section from its layout under the name BaseInfo, pairing each view id
 * with the key at the same index, so base_realname goes with realname.
 */
package com.lorvibex.study.mine;

import com.lorvibex.study.R;

/**
 * 基本信息: name, sex, birthday, phone, mail and address.
 */
public class BaseInfoFragment extends FormSectionFragment {

	public BaseInfoFragment() {
		super(R.layout.mine_baseinfo_fragment, "BaseInfo", new int[] { R.id.base_realname, R.id.base_sex, R.id.base_birthday, R.id.base_mobile, R.id.base_email, R.id.base_address },
				new String[] { "realname", "sex", "birthday", "mobile", "email", "address" });
	}
}
