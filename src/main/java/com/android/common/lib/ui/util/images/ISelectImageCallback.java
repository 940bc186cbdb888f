/*
 * Receives the chosen images; MultipleImagePickerFragment passes null when nothing is selected.
 */
package com.android.common.lib.ui.util.images;

import java.util.ArrayList;

public interface ISelectImageCallback {

	void  onSelectImage(ArrayList<Image> data);
	
}
