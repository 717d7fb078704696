package com.dorlavo.talrevan.data.repository

import com.dorlavo.talrevan.data.model.Pizza

/** Source of the pizza catalog. */
interface PizzaRepository {
    suspend fun getPizzas(): List<Pizza>
}
