/*
 * Declares a view model that adds nothing to ViewModel.
 */
package com.quatato.nyx.viewmodel

import android.arch.lifecycle.ViewModel

class VirtualTryOnSamplePhotoChooserViewModel : ViewModel()
