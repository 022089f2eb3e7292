/*
 * The task calls of the API; the task screen only creates it.
 */
package com.zendador.seller.api.services

import android.content.Context

class TaskService(context: Context)
