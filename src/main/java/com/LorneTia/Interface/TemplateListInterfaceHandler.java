package com.LorneTia.Interface;

/**
 * Host of the older wish screens: receives the greeting template the user picked.
 */
public interface TemplateListInterfaceHandler {

	public void setTemplateMsg(String templateMsg);

}
