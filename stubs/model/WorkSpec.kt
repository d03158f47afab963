// Stand-in for WorkManager's WorkSpec (the worker class name).
package model

class WorkSpec(val workerName: String)
