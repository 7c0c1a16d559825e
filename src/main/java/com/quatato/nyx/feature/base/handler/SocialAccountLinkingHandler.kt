/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.quatato.nyx.feature.base.handler

interface SocialAccountLinkingHandler
