/*
 * Three manager change states, declared in the order OPEN, PENDING, CLOSED.
 */
package com.weldato.famileo.model.data

enum class ManagerChangeStatus {
    OPEN, PENDING, CLOSED
}
