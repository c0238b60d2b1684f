package com.valtaza.usersysui.lib.base;

/**
 * Base of the change-phone-number screen.
 */
public abstract class BaseModifyPhoneFragment extends BaseUserFragment {
}
