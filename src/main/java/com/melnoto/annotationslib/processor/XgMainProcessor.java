/*
 * Annotation processor that collects every @XgManger-annotated element with its integer id. For
 * each method carrying @XgMain, it writes one Java source file whose registerMangerList method
 * registers all the collected managers. init caches the compiler's messager, filer and element
 * utilities before any round runs. process first fills itemsMap from the round and then runs
 * generateCode once per @XgMain method, so a manager appears in the output only if it was seen in
 * the same or an earlier round.
 */
package com.melnoto.annotationslib.processor;

import com.melnoto.annotationslib.XgMain;
import com.melnoto.annotationslib.XgManger;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.Diagnostic.Kind;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes("com.melnoto.annotationslib.XgMain")
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class XgMainProcessor extends AbstractProcessor {

    private Messager mMessage;
    private Filer filer;
    private Elements elementUtils;
    private Types typeUtils;
    /**
     * Maps each manager element's toString form to its id. Insertion order fixes the order of the
     * generated register calls, a repeated element overwrites its id, and the map lives across
     * rounds.
     */
    private Map<String, Integer> itemsMap = new LinkedHashMap<>();

    private void generateCode(String generalClassName, TypeElement appMain)
            throws IOException {

        String generalFileName = generalClassName;
        // 未指定包名时，默认与 APP 类同包
        if (generalClassName.indexOf(".") < 0) {
            generalFileName = appMain.getQualifiedName().toString();
            // Keeps the enclosing class's package prefix with its dot: app class com.x.App with
            // value Registry gives com.x.Registry.
            if (generalFileName.lastIndexOf(".") + 1 > 0) {
                generalFileName = generalFileName.substring(0, generalFileName.lastIndexOf(".") + 1) + generalClassName;
            }
        }

        mMessage.printMessage(Kind.NOTE, "generalFileName : " + generalFileName);

        // The filer accepts a given type name once per compilation, so a second @XgMain naming the
        // same class fails here with an IOException, which process reports as an error.
        JavaFileObject jfo = filer.createSourceFile(generalFileName);
        mMessage.printMessage(Kind.NOTE, "Creating " + jfo.toUri());
        Writer writer = jfo.openWriter();
        try {
            // Package and simple name come from the file's full name, whether given or defaulted.
            String generalPackageName = generalFileName.substring(0, generalFileName.lastIndexOf('.'));
            String simpleClassName = generalFileName.substring(generalFileName.lastIndexOf('.') + 1);
            PrintWriter pw = new PrintWriter(writer);

            pw.println("package " + generalPackageName + ";");
            // The class is written without public, so it is visible only inside its own package.
            pw.println("\n class " + simpleClassName + " {");
            pw.println("\n    protected " + simpleClassName + "() {}");
            pw.println("    protected final void registerMangerList() {");
            for (Entry<String, Integer> entry : itemsMap.entrySet()) {
                String key = entry.getKey();
                // Each entry becomes one call, e.g. id 3 on com.x.Net yields registerWorkManger(3,
                // com.x.Net.sharedManager()).
                pw.println("\n         XAMain.registerWorkManger(" + entry.getValue() + ", " + key + ".sharedManager());");
            }
            pw.println("    }");
            pw.println("}");

            pw.flush();
        } finally {
            writer.close();
        }
    }

    /**
     * Turns a qualified name into a nested name relative to its package: com.a.Outer.Inner with
     * package com.a yields Outer$Inner.
     */
    private String getClassName(TypeElement type, String packageName) {
        int packageLen = packageName.length() + 1;
        return type.getQualifiedName().toString().substring(packageLen)
                .replace('.', '$');
    }

    private String getPackageName(TypeElement type) {
        return elementUtils.getPackageOf(type).getQualifiedName().toString();
    }


    public Set<String> getSupportedAnnotationTypes() {
        Set<String> annotations = new LinkedHashSet<String>();
        annotations.add(XgMain.class.getCanonicalName());
        annotations.add(XgManger.class.getCanonicalName());
        return annotations;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        mMessage = processingEnv.getMessager();
        filer = processingEnv.getFiler();
        elementUtils = processingEnv.getElementUtils();
        typeUtils = processingEnv.getTypeUtils();
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        // Managers are collected before any file is written, so a generator in this same round
        // already sees them.
        for (Element element : roundEnv.getElementsAnnotatedWith(XgManger.class)) {
            mMessage.printMessage(Kind.NOTE, "printMessage2 : " + element.toString());
            XgManger annotation = element.getAnnotation(XgManger.class);
            mMessage.printMessage(Kind.NOTE, "id : " + annotation.value() + " type:" + element.toString());
            itemsMap.put(element.toString(), annotation.value());
        }

        for (Element element : roundEnv.getElementsAnnotatedWith(XgMain.class)) {

            // @XgMain on anything other than a method is ignored; the method's enclosing type
            // supplies the default package.
            if (element.getKind() != ElementKind.METHOD) {
                continue;
            }

            mMessage.printMessage(Kind.NOTE, "printMessage1 : " + element.toString());
            XgMain annotation = element.getAnnotation(XgMain.class);

            String generalClassName = annotation.value();
            TypeElement typeElement = (TypeElement) element.getEnclosingElement();
            try {
                mMessage.printMessage(Kind.NOTE, "printMessage10 : " + typeElement.getQualifiedName() + " generalClassName:" + generalClassName);
                generateCode(generalClassName, typeElement);
            } catch (IOException e) {
                processingEnv.getMessager().printMessage(
                        Diagnostic.Kind.ERROR, e.toString());
                // Returning false on failure leaves the annotations unclaimed; returning true
                // after the loop claims them.
                return false;
            }

        }
        return true;
    }

}
