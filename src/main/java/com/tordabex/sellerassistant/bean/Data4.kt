/*
 * Payload of pos_returndet; no file reads its fields.
 */
package com.tordabex.sellerassistant.bean

class Data4
