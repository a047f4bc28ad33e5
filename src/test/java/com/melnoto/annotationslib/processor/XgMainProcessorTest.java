/*
 * Runs the system Java compiler in process with XgMainProcessor, then inspects the generated
 * registry source and class on disk. The first test compiles the example app, whose registry name
 * has no package. The second writes a one-line class whose XgMain value carries its own package.
 * Both need a JDK, because getSystemJavaCompiler returns null on a runtime without a compiler.
 */
package com.melnoto.annotationslib.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

public class XgMainProcessorTest {
    @Test
    public void javacWritesTheRegistryBesideTheMainClass() throws Exception {
        Path out = Files.createTempDirectory("xg");
        // Null streams make the compiler use System.in, out and err. The test's own classpath
        // supplies the annotations and managers, and -d and -s share one temporary directory, so
        // generated source and classes sit together.
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-processor", XgMainProcessor.class.getName(),
                "-cp", System.getProperty("java.class.path"),
                "-d", out.toString(), "-s", out.toString(),
                "example/com/prireza/main/ExampleApp.java");
        assertEquals(0, result);

        // "ExampleRegister" names no package: it goes in the package of ExampleApp
        String written = Files.readString(out.resolve("com/prireza/main/ExampleRegister.java"));
        assertTrue(written, written.startsWith("package com.prireza.main;"));
        int quick = written.indexOf("XAMain.registerWorkManger(60, com.prireza.main.ExampleApp.Quick.sharedManager());");
        int none = written.indexOf("XAMain.registerWorkManger(0, com.prireza.main.ExampleApp.None.sharedManager());");
        // Quick must be written before None, as declared in ExampleApp; index 0 cannot match
        // because the package line comes first.
        assertTrue(written, quick > 0 && none > quick);
        // The registry is also compiled in the same javac run.
        assertTrue(Files.exists(out.resolve("com/prireza/main/ExampleRegister.class")));
    }

    @Test
    public void aNameWithItsPackageCompilesToo() throws Exception {
        Path out = Files.createTempDirectory("xg");
        Path app = Files.writeString(out.resolve("Named.java"), "package com.prireza.main; class Named {"
                + " @com.melnoto.annotationslib.XgMain(\"com.prireza.main.NamedRegister\")"
                + " void register() { new NamedRegister().registerMangerList(); } }");
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-processor", XgMainProcessor.class.getName(),
                "-cp", System.getProperty("java.class.path"),
                "-d", out.toString(), "-s", out.toString(), app.toString());
        assertEquals(0, result);
        assertTrue(Files.exists(out.resolve("com/prireza/main/NamedRegister.class")));
    }
}
