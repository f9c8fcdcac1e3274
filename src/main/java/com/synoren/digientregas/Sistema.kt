package com.synoren.digientregas

/**
 * A top-level property holding one instance per process, shared by every Activity.
 */
val app = App()   //Instância principal do aplicativo, usada pelas Activities
