/*
 * Declares one top-level compile-time constant; const val inlines the value 5 at each use.
 */
package com.synoren.digientregas.data

const val versaoBanco = 5
