/*
 * Sign-out event with no state; as a plain class, instances compare by identity.
 */
package com.quatato.nyx.feature.base.event

class SignOutEvent
