/*
 * Element type that the beans beside it name; no file reads its fields.
 */
package com.zendador.db.lib.beans

import java.io.Serializable

class CommentResListBean : Serializable
