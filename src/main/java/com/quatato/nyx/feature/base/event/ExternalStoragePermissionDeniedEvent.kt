/*
 * Signal class without fields; it holds no payload and uses identity equality.
 */
package com.quatato.nyx.feature.base.event

class ExternalStoragePermissionDeniedEvent
