// Stand-in for profileinstaller's DiagnosticsCallback (shrunk member names).
package profile

interface InstallCallback {
    fun logDiagnostic()

    fun onInstallResult(resultCode: Int, result: Any?)
}
