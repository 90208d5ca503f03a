/*
 * STAND-IN backend routes (see StubServer) for the support and settings list and for sharing into
 * the app: the misc params of a country (support page and terms document addresses, "params"), the
 * documents they point at ("documents": HTML pages, and PDFs written from their text), and the
 * user's pads (user/pad) that the pad check fetches after the sign-in (user/info, core routes).
 */
package com.weldato.famileo.stub

private fun StubServer.documentUrl(name: String?): String? = name?.let { "${baseUrl}api/documents/$it" }

/** A one-page PDF holding the title and each line of the text. */
private fun pdfOf(title: String, text: String): ByteArray {
    val lines = listOf(title) + text.split('\n')
    val content = lines.mapIndexed { i, line ->
        "BT /F1 12 Tf 50 ${780 - 18 * i} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
    }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

fun StubServer.settingsRoutes() {
    // The addresses of the support page and the terms of the country's channel.
    get("misc/{channelCountry}") { request ->
        val country = request.params.getValue("channelCountry")
        val params = collection("params").firstOrNull { it.string("country").equals(country, ignoreCase = true) }
            ?: return@get StubResponse.error(404, "No params for $country")
        StubResponse.ok(mapOf(
            "support_route" to documentUrl(params.string("support")),
            "cvg_route" to documentUrl(params.string("terms")),
            "privacy_policy_route" to documentUrl(params.string("privacy"))
        ))
    }

    // A stored document: a PDF when its name says so, else an HTML page.
    get("documents/{name}") { request ->
        val name = request.params.getValue("name")
        val document = collection("documents").firstOrNull { it.string("name") == name }
            ?: return@get StubResponse.error(404, "No such document")
        val title = document.string("title").orEmpty()
        val text = document.string("text").orEmpty()
        if (name.endsWith(".pdf")) StubResponse(200, pdfOf(title, text), "application/pdf")
        else StubResponse(200, "<html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>",
            "text/html; charset=utf-8")
    }

}
